// Stand-in for the UC game SDK (sign-in and billing, not rebuilt): the order that the pay events
// carry.
package cn.gundam.sdk.shell.open;

public class OrderInfo {
}
