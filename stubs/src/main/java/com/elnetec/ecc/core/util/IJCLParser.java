package com.elnetec.ecc.core.util;

/**
 * Stand-in for the outside JCL parser interface of the host-services framework, which cannot be
 * had. It is a type only: the API names it as the return type of IXpediterServices.parseJCL and
 * calls no member of it.
 */
public interface IJCLParser
{
}
