package app.response;

/**
 * What a RequestExecutor returns for a request.
 */
public class Response {
}
