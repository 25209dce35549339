/*
 * Constants for submitting a harmful-information report: integer codes for each report category,
 * the form parameter names sent with a report (including three file slots with matching file
 * names), and three communication-channel labels.
 */
package com.weldenia.jubao.ui.constants;

public interface ReportConstants {
    //有害信息提交信息
    int REPORT_TYPE_WEB=0;
    int REPORT_TYPE_SEARCH=1;
    int REPORT_TYPE_APP=2;
    int REPORT_TYPE_INTERNETEXTORTION_PERSION=3;
    int REPORT_TYPE_INTERNETEXTORTION_NET =4;
    int REPORT_TYPE_INTERNETEXTORTION_QQ=5;
    int REPORT_TYPE_COMMUN=6;
    int REPORT_TYPE_NERDISC=7;
    //有害信息参数
    String SUPSID = "supsid";
    String SITENAME = "sitename";
    String SITEURL = "siteurl";
    String HAZARDS = "hazards";
    String RPDESC = "rpdesc";
    String RPTIME = "rptime";
    String UNAME = "uname";
    String TEL = "tel";
    String VCODE = "vcode";
    String MCODE = "mcode";
    String RPTYPE="rptype";
    String FILE1="file1";
    String FILE2="file2";
    String FILE3="file3";
    String FILENAME1="fileName1";
    String FILENAME2="fileName2";
    String FILENAME3="fileName3";
    String CHECKCODE="checkcode";
    String ANONYMOUS="anonymous";

    /**
     * Channel labels are Chinese display strings, not parameter keys.
     */
    String REPORT_COMMUN_WAY_PUBLIC="公众号";
    String REPORT_COMMUN_WAY_GROUP="群";
    String REPORT_COMMUN_WAY_PERSONAL="个人";
}
