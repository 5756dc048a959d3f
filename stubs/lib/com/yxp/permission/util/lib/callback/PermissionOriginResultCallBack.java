// Stand-in for yxp permission's result callback: the asked permissions split into granted, rationale and denied.
package com.yxp.permission.util.lib.callback;

import com.yxp.permission.util.lib.PermissionInfo;

import java.util.List;

public interface PermissionOriginResultCallBack {
    void onResult(List<PermissionInfo> acceptList, List<PermissionInfo> rationalList, List<PermissionInfo> deniedList);
}
