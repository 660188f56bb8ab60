package com.ibm.tpf.lpex.editor.cics.example; public class CicsExample { public static void main(String[] a) {} }
