/*
 * Pages an event request with an offset and a limit. Both are BigInteger and null until set, so an
 * unset value is not the same as zero.
 */
package com.ca.arcserve.edge.app.rha.webservice.contract;

import java.math.BigInteger;

public class GetScenarioEventOpParams extends ScenarioOpParams
{
	private static final long serialVersionUID = 1L;

	private BigInteger offset;
	private BigInteger limit;

	public GetScenarioEventOpParams()
	{
	}

	public BigInteger getOffset()
	{
		return offset;
	}

	public void setOffset(BigInteger offset)
	{
		this.offset = offset;
	}

	public BigInteger getLimit()
	{
		return limit;
	}

	public void setLimit(BigInteger limit)
	{
		this.limit = limit;
	}
}
