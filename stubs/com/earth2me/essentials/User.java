// Stand-in for the Essentials plug-in's User: a player's money
package com.earth2me.essentials;

import java.math.BigDecimal;

public class User
{
	private BigDecimal money = BigDecimal.ZERO;

	public BigDecimal getMoney()
	{
		return money;
	}

	public void takeMoney(BigDecimal amount)
	{
		money = money.subtract(amount);
	}

	public void giveMoney(BigDecimal amount)
	{
		money = money.add(amount);
	}
}
