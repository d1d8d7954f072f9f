/* Stand-in for the GeTui push SDK (see com.igexin.sdk.GTIntentService): a command's receipt. */
package com.igexin.sdk.message;

public class GTCmdMessage
{
}
