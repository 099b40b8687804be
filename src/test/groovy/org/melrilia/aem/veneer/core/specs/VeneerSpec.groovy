/*
 * Base Spock specification that starts one JCR-mocked AEM context per spec class, shares its
 * resolver and a node builder across all features, and tears the context down after them.
 * NodeBuilder lets specs create JCR nodes with Groovy builder syntax.
 */
package org.melrilia.aem.veneer.core.specs

import io.wcm.testing.mock.aem.context.AemContextImpl
import org.apache.sling.api.resource.ResourceResolver
import org.apache.sling.testing.mock.sling.ResourceResolverType
import spock.lang.Shared
import spock.lang.Specification
import javax.jcr.Session

abstract class VeneerSpec extends Specification {
    @Shared AemContextImpl context = new AemContextImpl(resourceResolverType: ResourceResolverType.JCR_MOCK)
    @Shared ResourceResolver resourceResolver
    @Shared NodeBuilder nodeBuilder

    /**
     * The context must be set up before its resolver is read, and the builder's session comes from
     * that resolver.
     */
    private setupSpec() {
        context.setUp()
        resourceResolver = context.resourceResolver()
        nodeBuilder = new NodeBuilder(session: resourceResolver.adaptTo(Session))
    }

    private cleanupSpec() { context.tearDown() }

    def getResource(String path) { resourceResolver.getResource(path) }
}

class NodeBuilder extends BuilderSupport {
    Session session

    /**
     * Left empty because createNode already attaches each child to its parent through addNode.
     */
    void setParent(parent, child) {}

    def createNode(name, value = null) { createNode(name, [:], value) }

    def createNode(name, Map properties, value = null) {
        // Nested calls add under the current node, top-level calls under the root; a null or empty
        // value gives type nt:unstructured.
        def node = (current ?: session.rootNode).addNode(name, value ?: 'nt:unstructured')
        properties.each { node.setProperty(it.key, it.value) }
        node
    }
}
