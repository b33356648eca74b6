// Stand-in for the UC game SDK (sign-in and billing, not rebuilt): its log levels.
package cn.gundam.sdk.shell.open;

public enum UCLogLevel {
    DEBUG,
    ERROR
}
