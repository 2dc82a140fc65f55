/*
 * A process-wide static flag, false until some code sets it.
 */
package da.fang.jing.helper.common;

public final class AppConfig {
    /** Whether the user has accepted the ad consent. */
    public static boolean consentAccepted;
}
