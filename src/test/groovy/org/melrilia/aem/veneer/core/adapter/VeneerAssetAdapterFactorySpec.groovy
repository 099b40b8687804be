/*
 * Spock specification for the asset adapter factory, run against a repository tree that setupSpec
 * builds once. The feature methods adapt the DAM asset resource, or its Asset or ContentFragment
 * view, to the veneered types and expect a truthy result. The root resource, an unsupported target
 * type or a plain string adaptable must yield a falsy result. @Unroll reports each where-row as
 * its own iteration.
 */
package org.melrilia.aem.veneer.core.adapter

import com.adobe.cq.dam.cfm.ContentFragment
import com.day.cq.dam.api.Asset

import org.melrilia.aem.veneer.api.dam.VeneeredAsset
import org.melrilia.aem.veneer.api.dam.VeneeredContentFragment
import org.melrilia.aem.veneer.core.specs.VeneerSpec

import spock.lang.Shared
import spock.lang.Unroll

@Unroll
class VeneerAssetAdapterFactorySpec extends VeneerSpec {
    /**
     * Marked as shared, so one factory instance serves every feature and iteration.
     */
    @Shared
    VeneerAssetAdapterFactory adapterFactory = new VeneerAssetAdapterFactory()

    def 'get veneered asset'(def adaptable) {
        expect:
        adapterFactory.getAdapter(adaptable, VeneeredAsset)
        where:
        adaptable << [
                getResource('/content/dam/asset'),
                getResource('/content/dam/asset').adaptTo(Asset)
        ]
    }

    def 'get veneered content fragment'(def adaptable) {
        expect:
        adapterFactory.getAdapter(adaptable, VeneeredContentFragment)
        where:
        adaptable << [
                getResource('/content/dam/asset'),
                getResource('/content/dam/asset').adaptTo(ContentFragment)
        ]
    }

    /**
     * The root resource is not a dam:Asset, so adapting it to either veneered type must fail.
     */
    def 'get adapter returns null for non-asset node'(def type) {
        setup:
        def resource = resourceResolver.getResource('/')

        expect:
        !adapterFactory.getAdapter(resource, type)
        where:
        type << [VeneeredAsset, VeneeredContentFragment]
    }

    def 'get adapter for resource with invalid type returns null'() {
        setup:
        def resource = resourceResolver.getResource('/')

        expect:
        !adapterFactory.getAdapter(resource, String)
    }

    /**
     * An empty string is neither a resource nor an asset.
     */
    def 'get invalid adapter returns null'() {
        expect:
        !adapterFactory.getAdapter('', String)
    }

    def 'registered factory serves adaptTo'() {
        expect:
        context.registerInjectActivateService(adapterFactory)
        getResource('/content/dam/asset').adaptTo(VeneeredAsset)
        getResource('/content/dam/asset').adaptTo(VeneeredContentFragment)
    }

    /**
     * Runs once before all features and lays out an asset node with jcr:content, metadata and an
     * original rendition file.
     */
    private def setupSpec() {
        nodeBuilder.content {
            dam('sling:Folder') {
                asset('dam:Asset') {
                    'jcr:content' {
                        metadata()
                        renditions('nt:folder') {
                            original('nt:file') {
                                'jcr:content'('jcr:data': 'data', 'nt:resource')
                            }
                        }
                    }
                }
            }
        }
    }
}
