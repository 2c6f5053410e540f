// Stand-in for the Baidu face SDK (com.baidu.idl.face.platform), a camera device SDK that no registry serves:
// only the names and members the app calls, written from its callers. It detects no faces.
package com.baidu.idl.face.platform;

/**
 * The liveness actions the user can be asked for.
 */
public enum LivenessTypeEnum {
    Eye, Mouth, HeadRight, HeadLeft, HeadUp, HeadDown
}
