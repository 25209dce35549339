/*
 * Holds one HTML page template, shared through a lazily created instance. On load, the page's own
 * script reads bgcolor, fontsize, titlesize and soucesize from its URL query string to set colours
 * and text sizes. It also defines functions that can be called later to restyle the page or stop
 * media. getHtml returns the current template, and setHtml swaps it for every holder of the shared
 * instance.
 */
package com.weldenia.jubao.util;

/**
 * The template's stopAudioAndVideo pauses only the first video and the first audio element. It
 * rewinds the audio to 0, removes the element with id myAudio, and removes the paused video. Body
 * text in p and div uses the MyFont face loaded from the app's asset fonts folder, with line
 * heights of 1.47 and 1.8. changeFontSize, changeFontSize1 and changeFontSize2 append "px" to
 * their argument, so they take plain pixel numbers.
 */
public class HtmlJsonUtil {
    /**
     * Shared instance. It stays null until getHtmlString first runs, and because it is public it
     * can also be set or cleared directly.
     */
    public static HtmlJsonUtil htmlJsonUtil ;
    /**
     * On document ready, the script widens every img to 100% with auto height and zeroes its
     * parent's text indent. bgcolor=black gives a #034a6b background with white p, h1, h4 and div
     * text; any other or absent value gives white with black text. fontsize sizes p and div (17px
     * if missing), titlesize sizes h1 (22px), and soucesize sizes h4 (15px). Example:
     * ?bgcolor=black&fontsize=20 gives the dark colours, 20px body text, a 22px h1 and a 15px h4.
     * getQueryString matches names case-insensitively and unescapes the value.
     */
    private String html ="<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
            "\n" +
            "<head>\n" +
            "\n" +
            "\n" +
            "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n" +
            "\n" +
            " <meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; maximum-scale=1.0; user-scalable=no;\">\n" +
            "  <script src=\"https://libs.baidu.com/jquery/2.0.0/jquery.min.js\"></script>\n" +
            "\n" +
            "  <script>\n" +
            "\n" +
            "        function changeBlackColor(){\n" +
            "            document.body.style.backgroundColor=\"#034a6b\"\n" +
            "            var $p = $('p');\n" +
            "            $p.css({'color':'white'});\n" +
            "            var $h1 = $('h1');\n" +
            "            $h1.css({'color':'white'});\n" +
            "            var $h4 = $('h4');\n" +
            "            $h4.css({'color':'white'});\n" +
            "            var $d = $('div');\n" +
            "            $d.css({'color':'white'});\n" +
            "        }\n" +
            "        function changeWhitColor(){\n" +
            "            document.body.style.backgroundColor=\"white\"\n" +
            "            var $p = $('p');\n" +
            "            $p.css({'color':'black'});\n" +
            "            var $h1 = $('h1');\n" +
            "            $h1.css({'color':'black'});\n" +
            "            var $h4 = $('h4');\n" +
            "            $h4.css({'color':'black'});\n" +
            "            var $d = $('div');\n" +
            "            $d.css({'color':'black'});\n" +
            "        }\n" +
            "\n" +
            "        function changeFontSize(fontSize){\n" +
            "            var $p = $('p');\n" +
            "            var font= { 'font-size':fontSize+'px'}\n" +
            "            $p.css(font);\n" +
            "            var $pd = $('div');\n" +
            "            var fontd= { 'font-size':fontSize+'px'}\n" +
            "            $pd.css(fontd);\n" +
            "        }\n" +
            "\n" +
            "        function changeFontSize1(fontSize){\n" +
            "            var $h1 = $('h1');\n" +
            "            $h1.css({'font-size':fontSize+'px'});\n" +
            "        }\n" +
            "\n" +
            "        function changeFontSize2(fontSize){\n" +
            "            var $h4 = $('h4');\n" +
            "            $h4.css({'font-size':fontSize+'px'});\n" +
            "        }\n" +
            "\n" +
            "        function getQueryString(name) {\n" +
            "            var reg = new RegExp(\"(^|&)\" + name + \"=([^&]*)(&|$)\", \"i\");\n" +
            "            var r = window.location.search.substr(1).match(reg);\n" +
            "            if (r != null) return unescape(r[2]); return null;\n" +
            "        }\n" +
            "\n" +
            "\n" +
            "        $(function(){\n" +
            "            var $img = $('img');\n" +
            "            $img.parent().css('text-indent',0);\n" +
            "            $img.css({width:'100%',height:'auto'});\n" +
            "\n" +
            "\n" +
            "            //设置默认的背景色\n" +
            "            var bgcolor=getQueryString(\"bgcolor\")\n" +
            "            if(bgcolor&&bgcolor=='black'){\n" +
            "                changeBlackColor()\n" +
            "            }else{\n" +
            "                changeWhitColor()\n" +
            "            }\n" +
            "\n" +
            "            //设置默认的字体大小\n" +
            "            var fontsize=getQueryString(\"fontsize\")\n" +
            "            if(fontsize){\n" +
            "                changeFontSize(fontsize)\n" +
            "            }else{\n" +
            "                changeFontSize(17)\n" +
            "            }\n" +
            "            //设置正文头的字体大小\n" +
            "            var titlesize=getQueryString(\"titlesize\")\n" +
            "            if(titlesize){\n" +
            "                changeFontSize1(titlesize)\n" +
            "            }else{\n" +
            "                changeFontSize1(22)\n" +
            "            }\n" +
            "            //设置来源字体大小\n" +
            "            var soucesize=getQueryString(\"soucesize\")\n" +
            "            if(soucesize){\n" +
            "                changeFontSize2(soucesize)\n" +
            "            }else{\n" +
            "                changeFontSize2(15)\n" +
            "            }\n" +
            "\n" +
            "        })\n" +
            "        function stopAudioAndVideo(){\n" +
            "            var videoPlayer = document.getElementsByTagName('video')[0];\n" +
            "            var audioPlayer = document.getElementsByTagName('audio')[0];\n" +
            "            if(audioPlayer){\n" +
            "                audioPlayer.pause();\n" +
            "                audioPlayer.currentTime = 0;\n" +
            "                $('#myAudio').remove();\n" +
            "            }\n" +
            "            if(videoPlayer){\n" +
            "                videoPlayer.pause()\n" +
            "                $(videoPlayer).remove();\n" +
            "            }\n" +
            "        }\n" +
            "    </script>\n" +
            "    <style type=\"text/css\">\n" +
            "        /*p{*/\n" +
            "        /*TEXT-INDENT: 2em*/\n" +
            "        /*}*/\n" +
            "        body{\n" +
            "            padding:11px;\n" +
            "        }\n" +
            "        p img{\n" +
            "            margin-left: 0;width:100%;\n" +
            "            margin-top:20px;margin-bottom:20px;\n" +
            "        }\n" +
            "        .cover{position: relative; padding-top: 100%; height: 0; overflow: hidden;}\n" +
            "        .cover img{position: absolute; top: 0; width: 100%;}\n" +
            "        video{margin: 15px auto;width: 100%;}\n" +
            "        audio{margin: 15px auto;}\n" +
            "\n" +
            "    </style>\n" +
            "\n" +
            "\n" +
            "    <title>title</title>\n" +
            "</head>\n" +
            "<body style=\"background-color: white;\">\n" +
            "contentReport\n" +
            "<style type='text/css'>\n" +
            "\n" +
            "\n" +
            "    p{\n" +
            "    font-family: MyFont;\n" +
            "    color: #404040;\n" +
            "    margin: 0;\n" +
            "    padding: 0;\n" +
            "    /*font-size: 17px;*/\n" +
            "    line-height: 1.47;\n" +
            "    word-spacing: 2px;\n" +
            "    letter-spacing: 0.1em;\n" +
            "    }\n" +
            "    div{\n" +
            "    font-family: MyFont;\n" +
            "    color: #404040;\n" +
            "    margin: 0;\n" +
            "    padding: 0;\n" +
            "    /*font-size: 17px;*/\n" +
            "    line-height: 1.8;\n" +
            "    word-spacing: 2px;\n" +
            "    letter-spacing: 0.1em;\n" +
            "    }\n" +
            "    @font-face {\n" +
            "    font-family: \"MyFont\";\n" +
            "    src: url('file:///android_asset/fonts/Songti.TTF');}\n" +
            "    }\n" +
            "</style></body></html>";
    /**
     * Returns the shared instance, creating it on the first call. Every later call returns that
     * same object, together with any template set through setHtml.
     */
    public static HtmlJsonUtil getHtmlString() {
        if(htmlJsonUtil==null) {
            htmlJsonUtil = new HtmlJsonUtil() ;
        }
       return htmlJsonUtil;
    }

    /**
     * Returns the current template: the built-in page unless setHtml has replaced it.
     */
    public String getHtml() {
        return html;
    }

    /**
     * Replaces the template on this instance. Through the shared instance, the change reaches
     * every later getHtml caller, and a null argument is stored as it is.
     */
    public void setHtml(String html) {
        this.html = html;
    }
}
