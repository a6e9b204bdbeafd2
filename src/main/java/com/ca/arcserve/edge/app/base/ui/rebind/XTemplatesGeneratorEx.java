/*
 * Supplies the GXT template generator with a template's source stream while GWT compiles an
 * XTemplates interface, by overriding getTemplateResource.
 */
package com.ca.arcserve.edge.app.base.ui.rebind;

import com.google.gwt.core.ext.GeneratorContext;
import com.google.gwt.core.ext.TreeLogger;
import com.google.gwt.core.ext.UnableToCompleteException;
import com.google.gwt.core.ext.typeinfo.JClassType;
import com.google.gwt.dev.resource.Resource;
import com.sencha.gxt.core.rebind.XTemplatesGenerator;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * GXT 3.1.1's XTemplatesGenerator looks templates up with ResourceOracle.getResourceMap(), which
 * GWT 2.8 removed; this reads them with getResource(path) and falls back to the class loader.
 */
public class XTemplatesGeneratorEx extends XTemplatesGenerator
{
	@Override
	protected InputStream getTemplateResource( GeneratorContext context, JClassType toGenerate, TreeLogger l,
		String markerPath ) throws UnableToCompleteException
	{
		// A marker path "Row.html" on an interface in package a.b becomes "a/b/Row.html", the name
		// the resource oracle is asked for.
		String path = toGenerate.getPackage().getName().replace( ".", "/" ) + "/" + markerPath;
		Resource res = context.getResourcesOracle().getResource( path );
		try
		{
			if( res != null )
				return res.openContents();
			// The fallback looks up the marker path as given, not under the package, and returns
			// null when neither lookup finds the template.
			URL url = Thread.currentThread().getContextClassLoader().getResource( markerPath );
			return url == null ? null : url.openStream();
		}
		catch( IOException e )
		{
			l.log( TreeLogger.ERROR, "Cannot read template " + path, e );
			throw new UnableToCompleteException();
		}
	}
}
