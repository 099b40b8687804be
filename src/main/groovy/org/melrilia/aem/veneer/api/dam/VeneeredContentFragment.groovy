/*
 * Wraps a ContentFragment, forwarding each of its methods to it.
 */
package org.melrilia.aem.veneer.api.dam

import com.adobe.cq.dam.cfm.ContentFragment
import groovy.transform.TupleConstructor

@TupleConstructor
class VeneeredContentFragment {
    @Delegate final ContentFragment contentFragment
}
