/*
 * Turns status codes from the server into messages for the user: the result of a query check,
 * report submission results in Chinese and English, and query states in English. Unknown codes in
 * the report lookups and the English query lookup map to an empty string.
 */
package com.weldenia.jubao.ui.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 针对查询结果  及 举报结果 进行判断
 */
public class InquireStateUtil {
    /**
     * Chinese query message. The state, with any double quotes removed, is parsed as an integer: a
     * value above zero means the report was received, and zero, a negative value or an empty state
     * means the query code is wrong. For example "\"3\"" becomes 3 and gives the received message.
     * Non-numeric text throws NumberFormatException.
     */
    public static String getStateStr(String state){


        Log.e("tag","state="+state);
        if(TextUtils.isEmpty(state)){
            return "查询码有误，请重新输入";
        }
        int num=Integer.parseInt(state.replace("\"",""));
        if(num>0){
            return "您举报的信息已收到,感谢!";
        }else{
            return"查询码有误，请重新输入";
        }
    }

    //举报结果对应信息
    public static String getReportStr(String state){
        // Codes 0 to 5 mean, in order: success, wrong verification code, too many reports,
        // identity check failed, format error, and a volunteer supervisor number that is wrong or
        // not approved.
        return "0".equals(state)?"举报成功":(
                "1".equals(state)?"验证码错误":(
                        "2".equals(state)?"举报频次超过系统允许频次":(
                                "3".equals(state)?"身份校验失败":(
                                        "4".equals(state)?"格式验证错误":(
                                                "5".equals(state)?"义务监督员编号填写不正确或未审核通过":""
                                        )
                                )
                        )
                )
        );
    }



    //针对查询结果 英文
    public static String getStateStrEN(String state){

        String s;
        Log.e("tag","state="+state);

        // Compares the raw string, so unlike getStateStr a quoted value such as "\"1\"" matches
        // nothing. Code 0 is a wrong query code, 1 to 7 are processing stages and outcomes, and 8
        // is a failed search.
        if("0".equals(state)){
            Log.e("tag","00000");
            s="The query code is incorrect. Please re-enter it";
        }else if("1".equals(state)){

               s = "The contents you submit are waiting for processing";


        }else if("2".equals(state)){
               s = "The contents you submit are repeated or the invalid website, thank you for your participation.";

        }else if("3".equals(state)){
                s = "The contents you submit has entered the manual review phase.";

        }else if("4".equals(state)){
                s = "The contents you submit have been transferred to relevant website for further processing, thank you for your participation.";

        }else if("5".equals(state)){
                s = "The contents you submit lack relevant evidence materials, so they are invalid reporting. Thank you for your participation.";

        }else if("6".equals(state)){
                s = "The contents you submit are repeated reporting. Thank you for your participation.";

        }else if("7".equals(state)){
                s = "The information you provide has been transferred to relevant law enforcement authorities, thank you for your participation.";

        }else if("8".equals(state)){
                s = "Search failed, please try again later.";

        }else {
            Log.e("tag", "00000111");
            s = "";
        }


        return s;
    }
    //举报结果对应信息
    public static String getReportStrEN(String state){
        // English counterpart of getReportStr, with the same codes 0 to 5 and the same empty
        // result for anything else.
        return "0".equals(state)?"Submit successfully":(
                "1".equals(state)?"Please input correct verification code":(
                        "2".equals(state)?"The reporting frequency is more than allowed by the system":(
                                "3".equals(state)?"Authentication failed":(
                                        "4".equals(state)?"Format validation error":(
                                                "5".equals(state)?"Invalid or unaudited number of volunteer supervisors":""
                                        )
                                )
                        )
                )
        );
    }
}
