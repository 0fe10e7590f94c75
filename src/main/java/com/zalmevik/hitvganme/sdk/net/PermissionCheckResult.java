package com.zalmevik.hitvganme.sdk.net;

/**
 * Reply of the pay permission check (PaymentDao.checkPayPermission); an error info means the
 * user may not pay (HiTVGameSDKImpl).
 */
public class PermissionCheckResult extends ChcaDataReply {
    private static final long serialVersionUID = 1L;
}
