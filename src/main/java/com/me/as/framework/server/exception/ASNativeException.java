package com.me.as.framework.server.exception;

/**
 * This class represents the exceptions that are thrown by native methods.
 */
public class ASNativeException extends ASSyMException{
    /**
     * Internal error-code returned from the native system. 
     */
    private int nativeErrorCode= -1;

    /**
     * Leaves nativeErrorCode at -1 and errorCode at the base default of 1001.
     */
    public ASNativeException() {
    
    }
    /**
     * Exception-constructor.
     * @param nativeErrCode   Internal   error   code returned by a native agent.
     * @param dcErrCode       Error code for this exception.
     * @param throwable       Wrapped exception as a throwable.
     */
    public ASNativeException(int nativeErrCode,int dcErrCode,Throwable throwable) {
        super(dcErrCode,throwable);
        nativeErrorCode = nativeErrCode;
    }
    /**
     * The native code is kept apart from the error code handed to the superclass.
     */
    public ASNativeException(int nativeErrCode,int dcErrCode,String errorMsg,Throwable throwable) {
        super(dcErrCode,errorMsg,throwable);
        nativeErrorCode = nativeErrCode;
    }
    /**
     * Returns native error code of the associated exception.
     * @return Native error-code
     */
    public int getNativeErrorCode(){
        // This is -1 when no native code was supplied.
        return nativeErrorCode;
    }
}
