/* Stand-in for Aliyun player SDK's ErrorInfo (not served by any registry): a player error. The
 * player stand-in reports none, and the app reads nothing of it. */
package com.aliyun.player.bean;

public class ErrorInfo {
}
