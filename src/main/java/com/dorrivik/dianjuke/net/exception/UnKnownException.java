/*
 * An unchecked exception with no members, behaving exactly as a bare RuntimeException.
 */
package com.dorrivik.dianjuke.net.exception;

public class UnKnownException extends RuntimeException{
}
