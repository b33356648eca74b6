// Stand-in for the UC game SDK (sign-in and billing, not rebuilt): the params of a call.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
