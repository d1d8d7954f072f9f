package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/** The service page: the service types, each with its services, and the recommended services. */
public class ServiceRecommendEntity implements Serializable
{
	/**
	 * Types and recommends are two separate lists; nothing here links a recommended service to its
	 * type.
	 */
	private List<ServiceNameEntity> service_type;
	private List<ServiceTjEntity> recommends;

	public List<ServiceNameEntity> getService_type() { return service_type; }
	public void setService_type(List<ServiceNameEntity> service_type) { this.service_type = service_type; }
	public List<ServiceTjEntity> getRecommends() { return recommends; }
	public void setRecommends(List<ServiceTjEntity> recommends) { this.recommends = recommends; }
}
