/*
 * Keeps the supplied resolvers and a cache, created by the storage manager, that maps class
 * descriptors to SAM function descriptors or null.
 */
package resolution.sam

import descriptors.ClassDescriptor
import storage.MemoizedFunction
import storage.StorageManager
import types.SamFunctionDescriptor

class SamResolverStore(
    storageManager: StorageManager,
    samWithReceiverResolvers: Iterable<Any>
) : SamResolver {
    private val samResolvers = samWithReceiverResolvers
    private val cache: MemoizedFunction<ClassDescriptor, SamFunctionDescriptor?> =
        storageManager.createCache()
}
