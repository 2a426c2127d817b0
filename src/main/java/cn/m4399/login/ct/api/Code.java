package cn.m4399.login.ct.api;

import cn.m4399.login.ct.core.CodeBase;

/**
 * The result codes of Login.
 */
public final class Code extends CodeBase {
}
