// Stand-in for the host program's plug-in API: the host is not part of this project.
package com.sypsoft.sypbatch.api;

/**
 * Thrown by a plug-in panel when its command is not well formed.
 */
public class SypbatchException extends Exception {

    public SypbatchException( String message ){ super(message);}

}// class
