// A plain stand-in for the push service's SDK: no push service is reached.
package com.tencent.android.tpush;

/**
 * Answer to a push registration.
 */
public interface XGIOperateCallback
{
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
