/*
 * Turns the text of a consistency-check reply into an HTML list of error messages. isValidationXml
 * does a quick text test for an XML declaration and the check_consistency tag. getMessageList uses
 * that test, then has parseCheckResult collect the xmc_error_msg attribute of each msg child and
 * joins the messages with "<br/>". Text that is not such XML is passed back unchanged.
 */
package com.ca.arcserve.edge.app.rha.ui.client.components.scenarios.impl.common;

import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.NodeList;
import com.google.gwt.xml.client.XMLParser;
import com.google.gwt.xml.client.impl.DOMParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * consistence check to validate scenario
 *
 */
public class ScenarioValidateResult {
    private final static String root_node_name = "check_consistency";
    private final static String status_attr_name = "status";
    private static final String msg_node_name = "msg" ;
    
    public static final String XmlDeclaration = "<?xml version=\"1.0\"?>";
    /**
     * 
     * @param validationResultsStr
     * @return true if it is a consistency validation xml
     */
    public static boolean isValidationXml(String validationResultsStr) {   
        if (null == validationResultsStr) return false;                
        // A string shorter than five characters cannot hold the "<?xml" prefix, and checking the
        // length first keeps substring(0, 5) from throwing.
        if (validationResultsStr.length() < 5) return false;
        // Only the first five characters, "<?xml", are compared, ignoring case, so any version or
        // encoding in the declaration passes.
        if (!validationResultsStr.substring(0, 5).equalsIgnoreCase(ScenarioValidateResult.XmlDeclaration.substring(0, 5))) {
            return false;
        }
        // This is a plain substring test that would also match the tag inside text, so the real
        // check is the parse that follows.
        if (!validationResultsStr.contains("<"+root_node_name)) {
            return false;
        }
        return true;
    }
    

    public static String getMessageList(String validationMessage) {
    	try{
    		if (isValidationXml(validationMessage)) {
    			//should parse message string
        		StringBuffer htmlError = new StringBuffer();
        		List<String> messageList = new ArrayList<String>();
        		// The boolean result is ignored, so an unparsable or message-less reply leaves the
        		// list empty and the method returns "" rather than the raw text.
        		parseCheckResult(validationMessage, messageList);
        		if (messageList.size() > 0) {
        			for(String msg : messageList){           				
        				htmlError.append(msg).append("<br/>");
        			}
        		}
        		return htmlError.toString();
        	}
    	}catch(Exception e){
    		// fall back to the raw message
    	}
		
		// This is reached for non-validation text, or when parsing throws anything other than
		// DOMParseException, and a null input becomes "".
		return null != validationMessage? validationMessage : "";
    }
    
    public static boolean parseCheckResult(String resultString, List<String> messageList){
    	Document resultDocument;
        try{
       		resultDocument = XMLParser.parse(resultString);
        }catch(DOMParseException df){
        	return false;
        }

        NodeList messagesNodeList = resultDocument.getElementsByTagName(root_node_name);        

        // Exactly one check_consistency element is required, so zero or two of them give false.
        if(messagesNodeList == null || messagesNodeList.getLength() != 1){
        	return false;
        }
        
        Element elementMessage = (Element)messagesNodeList.item(0);    
         
        for(int i =0; i<elementMessage.getChildNodes().getLength(); i++){
        	// Text, comment and other non-element children are skipped so that the Element cast
        	// below cannot fail.
        	if(elementMessage.getChildNodes().item(i).getNodeType() != com.google.gwt.xml.client.Node.ELEMENT_NODE)
        		continue;
        	
        	Element msgElement = (Element)elementMessage.getChildNodes().item(i);     
        	// Only direct children named msg are read, and deeper descendants are not visited.
        	if(msgElement.getNodeName().equals(msg_node_name) && null != msgElement.getAttribute("xmc_error_msg")){
        		messageList.add(msgElement.getAttribute("xmc_error_msg"));        		 			
    		}            	
    	}
        // The result is false when the list is still empty, even for well-formed XML.
        if(messageList.size()<=0)
        	return false;
        
        return true;
    }    
}
