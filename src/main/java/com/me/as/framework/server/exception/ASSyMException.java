package com.me.as.framework.server.exception;

/**
 * This is the   base  exception for   all exception thrown in the AS framework.
 */
public class ASSyMException extends Exception{
    /**
     * Error  code  that is  associated with   the exception.
     */
    protected int errorCode=1001;
    /**
     * An optional error key associated with the exception.
     */
   private String errorKey=null;
    
    /**
     * Only the five-argument constructor sets this; otherwise it stays null.
     */
    private Object[] errorI18NKeyParam;
    /**
     * Additional information associated with the exception.
     */
    private Object errorInfo=null;
    /**
     * Creates a default ASSyMException instance.
     */
    public ASSyMException() {
        // errorCode stays at 1001 when no code is supplied.
        super();
    }
    /**
     * Creates a new ASSyMException with the specified error code and cause.
     * @param errorCode  Error code for this exception.
     * @param cause      Underlying cause of this exception as a Throwable.
     */
    public ASSyMException(int errorCode, java.lang.Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }
    /**
     * Creates a new ASSyMException instance with the specfied message string and cause.
     * @param message Message string to be associated with this exception.
     * @param cause   an optional Throwable exception cause.
     */
	public ASSyMException(int errorCode, String message, java.lang.Throwable cause) {
        super(message,cause);
        this.errorCode = errorCode;
    }
    /**
     * Creates a new ASSyMException instance with the specfied message string and cause.
     * @param message Message string to be associated with this exception.
     * @param key     An optional error key.
     */
	public ASSyMException(int errorCode, String message, String key , Throwable cause) {
        // The key is stored as given, null included, and getErrorKey returns it unchanged.
        super(message,cause);
        this.errorCode = errorCode;
        this.errorKey = key;
    }


    /**
     * Returns the stored array itself, so the caller and this exception share it; null unless the
     * five-argument constructor was used.
     */
    public Object[] getErrorParams(){
    	return this.errorI18NKeyParam;
    }
    /**
     * Creates a new ASSyMException instance with the specfied message string and cause.
     * @param message  Message string to be associated with this exception.
     * @param key      An optional error key.
     * @param keyParam Parameters for the error key.
     */
	public ASSyMException(int errorCode, String message, String key ,Object[] keyParam, Throwable cause) {
        super(message,cause);
        this.errorCode = errorCode;
        this.errorKey = key;
        this.errorI18NKeyParam = keyParam;
    }

    /** 
     * Returns the error code associated with the exception.
     * @return Error code associated with exception.
     */
	public int getErrorCode() {
        return errorCode;
    }
    
    public String getErrorKey(){
        return this.errorKey;
    }
    
    /**
     * errorInfo is the only field that can change after construction.
     */
    public void setErrorInfo(Object errorInfo){
        this.errorInfo =errorInfo;
    } 
   
    public Object getErrorInfo(){
        return this.errorInfo;
    }   
}
