/*
 * Request callback that ignores the finish code it receives.
 */
package com.cynevan.toucan.group

internal class SetResultBackCallback : GroupBaseUtils.RequestCallBack {
    override fun reqestFinish(errorCode: Int) {}
}
