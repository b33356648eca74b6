// Stand-in for the UC game SDK (sign-in and billing, not rebuilt): the base of an event receiver,
// whose @Subscribe(event = N) methods get the SDK's events.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
