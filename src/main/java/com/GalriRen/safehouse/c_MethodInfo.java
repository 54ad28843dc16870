/*
 * Describes one method as a name, attribute flags, return type and argument types; init fills all
 * four and returns this for chaining, while m_MethodInfo_new2 keeps defaults.
 */
package com.GalriRen.safehouse;

abstract class c_MethodInfo {
    String m__name = "";
    int m__attrs = 0;
    ClassInfo m__retType = null;
    ClassInfo[] m__argTypes = new ClassInfo[0];

    public final c_MethodInfo init(String t_name, int t_attrs, ClassInfo t_retType, ClassInfo[] t_argTypes) {
        this.m__name = t_name;
        this.m__attrs = t_attrs;
        this.m__retType = t_retType;
        this.m__argTypes = t_argTypes;
        return this;
    }

    public final c_MethodInfo m_MethodInfo_new2() {
        return this;
    }
}
