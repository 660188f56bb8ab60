// Stand-in for the host's remote C/C++ editor: the resolver of included resources that finds none.
package com.ibm.cdz.remote.core.editor;

import com.ibm.cdz.remote.core.extensionpoints.api.IResourceResolver;

public class DefaultResourceResolver implements IResourceResolver {
}
