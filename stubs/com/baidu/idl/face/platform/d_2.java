// Stand-in for the Baidu face SDK (com.baidu.idl.face.platform), a camera device SDK that no registry serves:
// only the names and members the app calls, written from its callers. It detects no faces.
package com.baidu.idl.face.platform;

/**
 * The status a liveness run ends with.
 */
public enum d_2 {
    OK, DetectRemindCodeTimeout
}
