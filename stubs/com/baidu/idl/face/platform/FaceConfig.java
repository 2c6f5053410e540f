// Stand-in for the Baidu face SDK (com.baidu.idl.face.platform), a camera device SDK that no registry serves:
// only the names and members the app calls, written from its callers. It detects no faces.
package com.baidu.idl.face.platform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The detector settings. Each value is kept under the setter that gave it; with no detector in the
 * stand-in, nothing reads them.
 */
public class FaceConfig {

    private List<LivenessTypeEnum> livenessTypes = new ArrayList<LivenessTypeEnum>();
    private final Map<String, Object> values = new HashMap<String, Object>();

    public void setLivenessTypeList(List<LivenessTypeEnum> list) {
        livenessTypes = list;
    }

    public void a(List<LivenessTypeEnum> list) {
        livenessTypes = list;
    }

    public void a(boolean value) {
        values.put("a(boolean)", value);
    }

    public void b(boolean value) {
        values.put("b(boolean)", value);
    }

    public void a(long value) {
        values.put("a(long)", value);
    }

    public void a(int value) {
        values.put("a(int)", value);
    }

    public void b(int value) {
        values.put("b(int)", value);
    }

    public void c(int value) {
        values.put("c(int)", value);
    }

    public void d(int value) {
        values.put("d(int)", value);
    }

    public void e(int value) {
        values.put("e(int)", value);
    }

    public void f(int value) {
        values.put("f(int)", value);
    }

    public void g(int value) {
        values.put("g(int)", value);
    }

    public void h(int value) {
        values.put("h(int)", value);
    }

    public void a(float value) {
        values.put("a(float)", value);
    }

    public void b(float value) {
        values.put("b(float)", value);
    }

    public void c(float value) {
        values.put("c(float)", value);
    }

    public void d(float value) {
        values.put("d(float)", value);
    }

    public void e(float value) {
        values.put("e(float)", value);
    }

    public void f(float value) {
        values.put("f(float)", value);
    }

    public void g(float value) {
        values.put("g(float)", value);
    }

    public void h(float value) {
        values.put("h(float)", value);
    }

    public void i(float value) {
        values.put("i(float)", value);
    }

    public void j(float value) {
        values.put("j(float)", value);
    }

    public void k(float value) {
        values.put("k(float)", value);
    }

    public void l(float value) {
        values.put("l(float)", value);
    }

    public void m(float value) {
        values.put("m(float)", value);
    }

    public void n(float value) {
        values.put("n(float)", value);
    }

    public void o(float value) {
        values.put("o(float)", value);
    }

    public void p(float value) {
        values.put("p(float)", value);
    }
}
