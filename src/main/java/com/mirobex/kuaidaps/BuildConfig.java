package com.mirobex.kuaidaps;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
