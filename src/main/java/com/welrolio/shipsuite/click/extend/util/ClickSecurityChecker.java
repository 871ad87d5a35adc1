package com.welrolio.shipsuite.click.extend.util;

import com.welrolio.shipsuite.common.util.string.StringUtil;

/**
 * <p><strong>ClickSecurityChecker</strong> is used to detect script content in input values.</p>
 * 
 */
public final class ClickSecurityChecker {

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
    	
    	// Lowercasing makes every pattern below match case-insensitively.
    	inputValue = inputValue.toLowerCase();
    	// Plain substring tests; "script:" alone also covers the "javascript:" and "vbscript:"
    	// cases.
    	if(inputValue.contains("javascript:") || 
    	   inputValue.contains("<javascript>") || 
    	   inputValue.contains("vbscript:") || 
    	   inputValue.contains("<vbscript>") || 
    	   inputValue.contains("<script>") || 
    	   inputValue.contains("script:") || 
    	   inputValue.contains("src=http") || 
    	   inputValue.contains("src=\'") || 
    	   inputValue.contains("src=\"")){
    		return true;
    	}else{
    		return false;
    	}
    }

}
