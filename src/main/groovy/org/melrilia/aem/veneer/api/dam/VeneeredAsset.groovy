/*
 * Wraps a DAM Asset, forwarding each Asset method to it.
 */
package org.melrilia.aem.veneer.api.dam

import com.day.cq.dam.api.Asset
import groovy.transform.TupleConstructor

@TupleConstructor
class VeneeredAsset {
    @Delegate final Asset asset
}
