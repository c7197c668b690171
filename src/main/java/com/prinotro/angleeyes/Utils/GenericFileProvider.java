package com.prinotro.angleeyes.Utils;

public class GenericFileProvider extends d.h.e.b {
}
