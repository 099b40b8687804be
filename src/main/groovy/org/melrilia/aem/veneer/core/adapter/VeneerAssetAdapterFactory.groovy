/*
 * Sling adapter factory, registered through OSGi, that turns a Resource, Asset or ContentFragment
 * into the matching veneer wrapper, or null when it cannot.
 */
package org.melrilia.aem.veneer.core.adapter

import com.adobe.cq.dam.cfm.ContentFragment
import com.day.cq.dam.api.Asset
import org.apache.sling.api.adapter.AdapterFactory
import org.apache.sling.api.resource.Resource
import org.melrilia.aem.veneer.api.dam.VeneeredAsset
import org.melrilia.aem.veneer.api.dam.VeneeredContentFragment
import org.osgi.service.component.annotations.Component

@Component(service = AdapterFactory, property = [
    'adaptables=org.apache.sling.api.resource.Resource',
    'adaptables=com.day.cq.dam.api.Asset',
    'adaptables=com.adobe.cq.dam.cfm.ContentFragment',
    'adapters=org.melrilia.aem.veneer.api.dam.VeneeredAsset',
    'adapters=org.melrilia.aem.veneer.api.dam.VeneeredContentFragment'
])
class VeneerAssetAdapterFactory implements AdapterFactory {
    <T> T getAdapter(Object adaptable, Class<T> type) {
        // WRAPPED ties each wrapper type to the type it wraps; any other requested type gives null
        // here and so null overall.
        Class wrapped = WRAPPED[type]
        // A Resource is first adapted to the wrapped type; an Asset or ContentFragment is used as
        // is.
        def target = wrapped && adaptable instanceof Resource ? adaptable.adaptTo(wrapped) : adaptable
        // E.g. a Resource that does not adapt to Asset, or an Asset asked for as
        // VeneeredContentFragment, fails isInstance and yields null.
        wrapped?.isInstance(target) ? type.newInstance(target) : null
    }

    private static final Map WRAPPED = [(VeneeredAsset): Asset, (VeneeredContentFragment): ContentFragment]
}
