/*
 * Stand-in for the in-app billing helper of Google's TrivialDrive sample, which no registry
 * serves. The error its Base64 decoder raises on bad input.
 */
package com.example.android.trivialdrivesample.util;

public class Base64DecoderException extends Exception {
    public Base64DecoderException(String message) {
        super(message);
    }
}
