package com.dorrivik.dianjuke.net.exception;

/**
 * A failure answered by the server: its result code and note.
 */
public class ServerException extends RuntimeException {

    private final int result;
    private final String resultNote;

    public ServerException(int result, String resultNote) {
        super(resultNote);
        this.result = result;
        this.resultNote = resultNote;
    }

    public int getResult() {
        return result;
    }

    public String getResultNote() {
        return resultNote;
    }
}
