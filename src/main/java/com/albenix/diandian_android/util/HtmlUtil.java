/*
 * Wraps an HTML fragment in a full page with a 14px body font and an onload script. The script
 * clears the inline style of each image's parent, or of its grandparent when the parent is not a
 * paragraph, and sets the images to 90% width with automatic height.
 */
package com.albenix.diandian_android.util;

public class HtmlUtil {

    public static String getHtmlCssFormat(String html) {
        String html_css_format = "<html> \n" +
                "<head> \n" +
                "<style type=\"text/css\"> \n" +
                "body {font-size:14px;}\n" +
                "</style> \n" +
                "</head> \n" +
                "<body>%s<script type='text/javascript'>window.onload = function(){\n" +
                "var $img = document.getElementsByTagName('img');\n" +
                "for(var p in  $img){\n" +
                "var parent = $img[p].parentNode;\n" +
                "if (typeof(parent)==\"undefined\") {\n" +
                "return;\n" +
                "}\n" +
                "if(parent.tagName==\"P\") {\n" +
                "parent.style = '';\n" +
                "} else {\n" +
                "var parentParent = $img[p].parentNode.parentNode;\n" +
                "parentParent.style = '';\n\n" +
                "}" +
                " $img[p].style.width = '90%%';\n$img[p].style.height ='auto';\n}\n}</script></body></html>";
        // The fragment fills the template's single %s slot, and the template's %% comes out as a
        // literal % sign.
        return String.format(html_css_format, html);
    }

}
