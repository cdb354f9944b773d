package com.elnetec.frameworks.hostservices.client.extended.api.hosts;

/**
 * Stand-in for the outside z/OS host interface of the host-services framework, which cannot be
 * had. It is a type only: the API names it as a return type in IXpediterLaunchAttributeProvider
 * and calls no member of it.
 */
public interface IZOSHostEx
{
}
