/*
 * Serves GET and POST requests that export an RHA control service's data as a downloadable file.
 * handleRequest dispatches on the Action parameter; Export reads a positive ControlServiceId, gets
 * the RHA service proxy from the HTTP session, writes a three-byte prefix followed by the data,
 * and sets a cookie for the page. Any failure along the way is logged and turned into an HTML page
 * whose onload passes the exception's simple class name to the parent window's
 * onExportCSDataError, so the private exception classes serve as error codes for the client.
 */
package com.ca.arcserve.edge.app.rha.ui.server.servlet;

import com.ca.arcserve.edge.app.base.ui.server.common.UIServerCommon;
import com.ca.arcserve.edge.app.base.webservice.client.BaseWebServiceClientProxy;
import com.ca.arcserve.edge.app.rha.webservice.IEdgeRHAService;
import com.ca.arcserve.edge.app.rha.webservice.contract.ControlServiceId;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class DataExporterServlet extends HttpServlet
{
	private static final long serialVersionUID = 1L;
	
	private static Logger logger = Logger.getLogger( DataExporterServlet.class );
	
	/**
	 * These exception types carry no message; their simple names matter, as they reach the page
	 * through reportError.
	 */
	@SuppressWarnings("serial")
	private class NotLoggedInException extends Exception
	{
	}
	
	@SuppressWarnings("serial")
	private class InvalidControlServiceIdException extends Exception
	{
	};
	
	@SuppressWarnings("serial")
	private class InvalidActionException extends Exception
	{
	};
	
	@Override
	protected void doGet( HttpServletRequest request, HttpServletResponse response )
		throws ServletException, IOException
	{
		handleRequest( request, response );
	}

	@Override
	protected void doPost( HttpServletRequest request, HttpServletResponse response )
		throws ServletException, IOException
	{
		handleRequest( request, response );
	}
	
	private void handleRequest( HttpServletRequest request, HttpServletResponse response )
		throws ServletException, IOException
	{
		// N/A remains only if getParameter itself throws; a missing parameter makes action null,
		// which the log prints as null.
		String action = "N/A";
		try
		{
			action = request.getParameter( "Action" );
			if( action == null )
				throw new InvalidActionException();
			
			// Matching is exact and case-sensitive; any other value, like a missing one, ends in
			// InvalidActionException.
			if( action.equals( "Export" ) )
				exportData( request, response );
			else if( action.equals( "Import" ) )
				importData( request, response );
			else
				throw new InvalidActionException();
		}
		catch( Exception e )
		{
			// Catching Exception means every failure, including a bad id or no login, yields the
			// error page instead of reaching the container.
			logger.error( "Error exporting or importing control service data. Action: " + action, e );
			outputErrorPage( response, e );
		}
	}
	
	private void exportData( HttpServletRequest request, HttpServletResponse response ) throws Exception
	{
		int csId = getControlServiceId( request );
		
		IEdgeRHAService rhaService = getRHAService( request );
		String data = rhaService.exportControlServiceData( new ControlServiceId( csId ) );
		byte[] bom = { ( byte ) 0xEF, ( byte ) 0xBB, ( byte ) 0xBF };
		// ISO-8859-1 maps each char from 0 to 255 to one byte, so the byte count equals the string
		// length; chars above 255 become '?'.
		byte[] dataBytes = data.getBytes( "ISO-8859-1" );
		
		// -- Send response
		response.setContentType( "application/octet-stream" );
		// The length must cover both arrays, e.g. a 97-character export gives 3 + 97 = 100 bytes.
		response.setContentLength( bom.length + dataBytes.length );
		response.setHeader(	"Content-Disposition", "attachment; filename=\"ControlServiceData.dat\"" );
		// The page cannot see a download in its frame; this cookie tells it that the file was sent.
		response.addCookie( new javax.servlet.http.Cookie( "ExportCSDataResult", "Success" ) );
		// Headers and the cookie are set before the first write, since writing the body can commit
		// the response and later headers would be ignored.
		response.getOutputStream().write( bom );
		response.getOutputStream().write( dataBytes );
	}
	
	private void importData( HttpServletRequest request, HttpServletResponse response ) throws Exception
	{
		
	}
	
	private int getControlServiceId( HttpServletRequest request )
		throws InvalidControlServiceIdException
	{
		// A missing, non-numeric or non-positive id all end in the same
		// InvalidControlServiceIdException, e.g. "abc" fails in parseInt and "0" fails the range
		// check.
		try
		{
			String csIdString = request.getParameter( "ControlServiceId" );
			if( csIdString == null )
				throw new IllegalArgumentException();
			
			int csId = Integer.parseInt( csIdString );
			if( csId <= 0 )
				throw new Exception();
			
			return( csId );
		}
		catch( Exception e )
		{
			throw new InvalidControlServiceIdException();
		}
	}
	
	private IEdgeRHAService getRHAService( HttpServletRequest request )
		throws NotLoggedInException
	{
		try
		{
			BaseWebServiceClientProxy wsProxy = UIServerCommon.getWebServiceClient( request.getSession(), IEdgeRHAService.class );
			return (IEdgeRHAService) wsProxy.getService();
		}
		catch( Exception e )
		{
			// Any failure to get the proxy from the session, whatever its cause, is reported as
			// NotLoggedInException.
			throw new NotLoggedInException();
		}
	}
	
	private void outputErrorPage( HttpServletResponse response, Exception e )
		throws ServletException
	{
		try
		{
			response.setContentType( "text/html" );
			
			PrintWriter writer = response.getWriter();
			
			writer.println( "<html>" );
			writer.println( "<head>" );
			writer.println( "<style>" );
			writer.println( "<!--" );
			writer.println( "body { background: #ffffff; color: #333333; }" );
			writer.println( "body, p, div, th, td, li, input { font-family: Arial, Verdana; font-size: 9pt; line-height: 140%; }" );
			writer.println( ".title { color: #993300; font-size: 11pt; font-weight: bold; }" );
			writer.println( ".exceptionSummary { font-weight: bold; }" );
			writer.println( ".sourceInfo { color: #999999; }" );
			writer.println( "-->" );
			writer.println( "</style>" );
			writer.println( "<script language=\"javascript\">" );
			writer.println( "<!--" );
			writer.println( "function reportError( errorCode )" );
			writer.println( "{" );
			writer.println( "\twindow.parent.onExportCSDataError( errorCode );" );
			writer.println( "}" );
			writer.println( "//-->" );
			writer.println( "</script>" );
			writer.println( "</head>" );
			// The onload handler passes the simple class name, such as InvalidActionException, to
			// onExportCSDataError in the parent window, so the page is meant to load inside a
			// frame.
			writer.println( "<body onload=\"reportError( '" + e.getClass().getSimpleName() + "' );\">" );
			writer.println( "<p class=\"title\">" );
			writer.println( "Error exporting control service data." );
			writer.println( "</p>" );
			writer.println( "<table>" );
			writer.println( "<tr><td colspan=\"100\"><span class=\"exceptionSummary\">" + e.getClass().getName() + ": " + e.getMessage() + "</span></td></tr>" );
			writer.println( "<tr><td width=\"20\"></td><td>" );
			// Each stack frame prints as class.method followed by file and line, e.g. "at A.b
			// (C.java: 42)".
			for( StackTraceElement element : e.getStackTrace() )
				writer.format( "at %s.%s <span class=\"sourceInfo\">(%s: %d)</span><br>\n", element.getClassName(),
					element.getMethodName(), element.getFileName(), element.getLineNumber() );
			writer.println( "</td></tr>" );
			writer.println( "</table>" );
			writer.println( "</body>" );
			writer.println( "</html>" );
		}
		catch( Exception ex )
		{
			// A failure while writing the page is rethrown as a plain ServletException, leaving
			// the response to the container.
			throw new ServletException();
		}
	}
}
