package com.welrolio.shipsuite.click.extend.util;

import com.welrolio.shipsuite.common.util.string.StringUtil;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * <p><strong>ClickSecurityChecker</strong> is used to detect script content in input values.</p>
 * 
 */
public final class ClickSecurityChecker {

    /** An event handler attribute such as onclick= or onerror= inside a tag. */
    private static final Pattern EVENT_HANDLER = Pattern.compile("<[^>]*[\\s/]on[a-z]+\\s*=");

    /**
     * Check script hack.
     * @param inputValue input value
     * @return true or false
     */
    public static boolean containHackScripts(String inputValue){
    	// Null or blank input never counts as a script.
    	if(StringUtil.isNullOrEmptyWithTrim(inputValue)){
    		return false;
    	}
    	
    	// Lowercasing makes every pattern below match case-insensitively, whatever the default
    	// locale.
    	inputValue = inputValue.toLowerCase(Locale.ENGLISH);
    	// Plain substring tests; "script:" alone also covers the "javascript:" and "vbscript:"
    	// cases, and "<script" a script tag with attributes or whitespace.
    	if(inputValue.contains("javascript:") || 
    	   inputValue.contains("<javascript>") || 
    	   inputValue.contains("vbscript:") || 
    	   inputValue.contains("<vbscript>") || 
    	   inputValue.contains("<script") || 
    	   inputValue.contains("script:") || 
    	   inputValue.contains("src=http") || 
    	   inputValue.contains("src=\'") || 
    	   inputValue.contains("src=\"") || 
    	   EVENT_HANDLER.matcher(inputValue).find()){
    		return true;
    	}else{
    		return false;
    	}
    }

}
