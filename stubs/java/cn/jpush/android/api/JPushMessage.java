// Stand-in for the JPush client SDK 3.x (not served by any registry here): the app only passes it on.
package cn.jpush.android.api;

public class JPushMessage {
}
