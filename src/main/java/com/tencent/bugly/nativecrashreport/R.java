package com.tencent.bugly.nativecrashreport;

/**
 * R 文件字段的访问类
 */
public final class R
{
  public static final class string
  {
    public static final int app_name = 0x7f0e002c;
  }
}
