package com.smart.log;

/**
 * Log-type contract of YSLog (its switchable types are the numbers 7..21 in YSLog.sLogTypes).
 * Nothing reads a member of it, so it declares none.
 */
public interface ILogTypes {
}
