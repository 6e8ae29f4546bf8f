/*
 * Maps an operation and its parameters to an OperationResult.
 */
package unnamed;

public interface OperationResolver {
    OperationResult resolve(ads_mobile_sdk.d33 operation, ads_mobile_sdk.z1 params);
}
