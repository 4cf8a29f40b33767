package app.network.api.model.response;

/**
 * The server's reply to every call: a result word ("SUCCESS" when the call worked) and its data.
 */
public class ApiResponse<T> {

    /**
     * Gson fills both fields by name, and a field missing from the reply stays null. Compare
     * result with "SUCCESS" before trusting data.
     */
    private String result;
    private T data;

    public String getResult() {
        return result;
    }

    public T getData() {
        return data;
    }
}
