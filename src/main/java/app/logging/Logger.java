/*
 * Declares a logging contract: message-only, varargs, one- or two-argument and Throwable variants,
 * each group repeated with a leading Marker. It also declares marker-based and argument-free
 * enabled checks, a name getter, error, and a root-logger name constant. No implementation is
 * shown, so what each suffix means is left to implementers.
 */
package app.logging;

public interface Logger {

    // methods with String message
    void logMessageU(String message);

    /**
     * Methods in a group share a parameter list and differ only by suffix, so an implementation
     * must define every one separately.
     */
    void logMessageW(String message);

    void logMessageX(String message);

    void logMessageT(String message);

    // methods with varargs
    void logMessageVarArgsY(String message, Object... arguments);

    /**
     * A varargs variant called with no trailing arguments receives an empty array.
     */
    void logMessageVarArgsR(String message, Object... arguments);

    void logMessageVarArgsI(String message, Object... arguments);

    void logMessageVarArgsW(String message, Object... arguments);

    void logMessageVarArgsZ(String message, Object... arguments);

    // methods with Throwable
    void logMessageThrowableJ(String message, Throwable throwable);

    /**
     * Throwable variants take the exception as a separate parameter instead of as a varargs
     * element.
     */
    void logMessageThrowableL2(String message, Throwable throwable);

    void logMessageThrowableK(String message, Throwable throwable);

    void logMessageThrowableL(String message, Throwable throwable);

    void logMessageThrowableS(String message, Throwable throwable);

    // methods with one-two arguments
    void logMessageArgD(String message, Object arg);

    void logMessageArgG(String message, Object arg);

    void logMessageArgK(String message, Object arg);

    void logMessageArgC(String message, Object arg);

    /**
     * Same shape as the four methods above; only the parameter name differs, which callers never
     * see.
     */
    void logMessageArgA(String message, Object argument);

    /**
     * Exactly two fixed arguments; callers with more must use a varargs variant.
     */
    void logMessageTwoArgsF(String message, Object argument1, Object argument2);

    void logMessageTwoArgsT(String message, Object argument1, Object argument2);

    void logMessageTwoArgsB0(String message, Object argument1, Object argument2);

    void logMessageTwoArgsP(String message, Object argument1, Object argument2);

    void logMessageTwoArgsY(String message, Object argument1, Object argument2);

    // methods with marker and message
    void logMarkerMessageB(Marker markers, String message);

    void logMarkerMessageH(Marker markers, String message);

    void logMarkerMessageG0(Marker markers, String message);

    void logMarkerMessageE(Marker markers, String message);

    void logMarkerMessageJ0(Marker markers, String message);

    // methods with marker, message and one parameter
    void logMarkerMessageArgH(Marker markers, String message, Object parameter);

    /**
     * Parameter names vary across this group, but the signatures are the same.
     */
    void logMarkerMessageArgJ(Marker marker, String message, Object param);

    void logMarkerMessageArgR(Marker marker, String message, Object param1);

    void logMarkerMessageArgO(Marker marker, String message, Object param1);

    void logMarkerMessageArgM(Marker markers, String message, Object parameter);

    // methods with marker, message and two parameters
    void logMarkerMessageTwoArgsV(Marker markers, String message, Object param1, Object param2);

    void logMarkerMessageTwoArgsO(Marker markers, String message, Object param1, Object param2);

    void logMarkerMessageTwoArgsM(Marker markers, String message, Object param1, Object param2);

    void logMarkerMessageTwoArgsI0(Marker markers, String message, Object param1, Object param2);

    void logMarkerMessageTwoArgsU(Marker markers, String message, Object param1, Object param2);

    // methods with marker, message and vararg
    void logMarkerMessageVarArgsN(Marker markers, String message, Object... params);

    /**
     * Marker plus varargs, with the same empty-array case as the unmarked varargs group.
     */
    void logMarkerMessageVarArgsQ(Marker markers, String message, Object... params);

    void logMarkerMessageVarArgsV(Marker markers, String message, Object... params);

    void logMarkerMessageVarArgsI(Marker markers, String message, Object... params);

    void logMarkerMessageVarArgsN2(Marker markers, String message, Object... params);

    // methods with marker, message and throwable
    void logMarkerThrowableC(Marker markers, String message, Throwable throwable);

    /**
     * A marker, a message and a Throwable in that order.
     */
    void logMarkerThrowableB(Marker markers, String message, Throwable throwable);

    void logMarkerThrowableC0(Marker markers, String message, Throwable throwable);

    void logMarkerThrowableD(Marker markers, String message, Throwable throwable);

    void logMarkerThrowableK0(Marker markers, String message, Throwable throwable);

    // isEnabled methods
    boolean isEnabledForMarkerD0(Marker marker);

    /**
     * Marker checks receive the marker of the message being considered; the flag checks below take
     * none.
     */
    boolean isEnabledForMarker(Marker marker);

    boolean isEnabledForMarkerL0(Marker marker);

    boolean isEnabledForMarkerF0(Marker marker);

    boolean isEnabledForMarkerP(Marker marker);

    /**
     * These checks take no arguments, so they cannot depend on a marker.
     */
    boolean isEnabledFlagG();

    boolean isEnabledFlagX();

    boolean isEnabledFlagS();

    boolean isEnabledFlagQ();

    boolean isEnabledDefault();

    String getName();

    /**
     * The only method named by level instead of by suffix.
     */
    void error(String message);

    /**
     * Interface fields are implicitly public static final, so the modifiers are redundant; callers
     * read it as Logger.ROOT_LOGGER_NAME.
     */
    public static final String ROOT_LOGGER_NAME = "ROOT";

}
